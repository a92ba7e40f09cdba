package com.normetix.sichuanfarm.presenter;

import android.text.TextUtils;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserTicketViewModel;
import com.normetix.sichuanfarm.business.cloudservice.view.IWebViewContract;
import com.normetix.sichuanfarm.cloudservice.CloudService;

import java.net.URLEncoder;
import java.util.HashMap;

import timber.log.Timber;

public class WebViewTicketPresenter {

    private CloudService repository;
    private IWebViewContract view;

    public WebViewTicketPresenter(CloudService repository, IWebViewContract view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Appends with "&", so shareUrl must already carry a query string. Example: "…?id=5" with
     * ticket "abc" and link "x" gives "…?id=5&ticket=abc&externalLink=x". An empty ticket or link
     * is skipped. The link is URL-encoded, so its own query stays inside the externalLink value.
     */
    private void onTicketWithLink(String shareUrl, String linkUrl, SimpleViewModel response) throws Exception {
        if (response.isSuccess) {
            if (!TextUtils.isEmpty(response.message)) {
                shareUrl = shareUrl + "&ticket=" + response.message;
            }
            if (!TextUtils.isEmpty(linkUrl)) {
                shareUrl = shareUrl + "&externalLink=" + URLEncoder.encode(linkUrl, "UTF-8");
            }
            view.getUserTicketResult(shareUrl);
        } else {
            view.getUserTicketError(response.message);
        }
    }

    private void onTicketError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        view.getUserTicketError(throwable.getMessage());
    }

    /**
     * target gains "&ticket=…" only when the message is non-empty. Otherwise it is shown
     * unchanged.
     */
    private void onTicketFetched(String target, SimpleViewModel value) throws Exception {
        if (value.isSuccess) {
            if (!TextUtils.isEmpty(value.message)) {
                target = target + "&ticket=" + value.message;
            }
            view.getUserTicketResult(target);
        } else {
            view.getUserTicketError(value.message);
        }
    }

    private void onTicketFetchError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        view.getUserTicketError(throwable.getMessage());
    }

    /**
     * Success is decided by a non-empty ticketUrl, not by a flag. Otherwise errorMessage goes to
     * the view.
     */
    private void onUserTicketFetched(UserTicketViewModel value) throws Exception {
        if (!TextUtils.isEmpty(value.ticketUrl)) {
            view.getUserTicketResult(value.ticketUrl);
        } else {
            view.getUserTicketError(value.errorMessage);
        }
    }

    private void onUserTicketFetchError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        view.getUserTicketError(throwable.getMessage());
    }

    private void fetchTicketByCourse(int userId, String target) {
        repository.getUserTicket(userId, target)
                .subscribe(
                        result -> onUserTicketFetched(result),
                        throwable -> onUserTicketFetchError(throwable)
                );
    }

    /**
     * classId is sent as "classroomId". linkUrl is sent as "target" and is also appended to the
     * resulting URL.
     */
    public void fetchTicketWithParams(int userId, int classId, int courseId, String linkUrl, String shareUrl) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("userId", userId);
        parameters.put("classroomId", classId);
        parameters.put("courseId", courseId);
        parameters.put("target", linkUrl);
        repository.requestEduTicket(parameters)
                .subscribe(
                        result -> onTicketWithLink(shareUrl, linkUrl, result),
                        throwable -> onTicketError(throwable)
                );
    }

    public void fetchTicketById(int userId, String target) {
        repository.declareTicket(userId)
                .subscribe(
                        result -> onTicketFetched(target, result),
                        throwable -> onTicketFetchError(throwable)
                );
    }

    /**
     * When needTicket is true, declareTicket is used and target is the base URL. When false, target goes
     * to getUserTicket and the server's ticketUrl is shown.
     */
    public void fetchTicket(int userId, String target, boolean needTicket) {
        if (needTicket) {
            fetchTicketById(userId, target);
        } else {
            fetchTicketByCourse(userId, target);
        }
    }

}
