/*
 * Declares five inject overloads, one for a web view fragment and four for cloud helpers; Java
 * picks the overload from each argument's declared type at compile time, and none of them returns
 * a value.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.business.cloudservice.view.NativeWebViewFragment;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;
import com.normetix.sichuanfarm.cloudservice2.UploadManager;
import com.normetix.sichuanfarm.cloudservice2.UserCreditEventHelper;
import com.normetix.sichuanfarm.cloudservice2.VerificationCodeManager;

/**
 * Injects the cloud-service presenters into the web page and the cloud helpers.
 */
public interface CloudServiceComponent {
  void inject(NativeWebViewFragment fragment);

  void inject(UploadManager uploadManager);

  void inject(ServiceMessageManager serviceMessageManager);

  void inject(UserCreditEventHelper userCreditEventHelper);

  void inject(VerificationCodeManager verificationCodeManager);
}
