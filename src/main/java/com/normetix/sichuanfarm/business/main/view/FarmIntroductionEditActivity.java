/*
 * Screen for editing a farm's introduction text of at most 500 characters. The public introduction
 * field, if non-empty when onCreateSubView runs, pre-fills the input. The action button checks the
 * length, posts the text on RxBus under farm_introduction_edit_finish and closes, so the result
 * leaves by event rather than as an activity result. The activity registers with RxBus on create
 * and unregisters on destroy.
 */
package com.normetix.sichuanfarm.business.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixSimpleDialog;
import com.normetix.sichuanfarm.binding.InputButtonBinding;

public class FarmIntroductionEditActivity extends BaseActivity<InputButtonBinding> {
	public String introduction;

	@Override
	public int getLayoutId() {
		return R.layout.activity_farm_introduction_edit;
	}

	@Override
	public void onBackPressed() {
		// Any non-empty text, edited or not, asks before leaving; confirm calls the superclass
		// onBackPressed directly so this check is not run again, and cancel keeps the screen open.
		if (!TextUtils.isEmpty(viewBinding.inputEdit.getText().toString())) {
			NormetixSimpleDialog.getDefault().newStyleShow(
					this,
					"",
					"是否放弃编辑？",
					true,
					"放弃",
					"取消",
					new NormetixSimpleDialog.OnDiaglogActionListener() {
						@Override
						public void onCancel() {

						}

						@Override
						public void onConfirm() {
							FarmIntroductionEditActivity.super.onBackPressed();
						}
					}
			);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreateSubView(Bundle savedInstanceState) {
		ActivityInjector.injectActivity(this);
		RxBus.getDefault().register(this);
		setTitle(getString(R.string.farm_introduction_title));
		if (!TextUtils.isEmpty(introduction)) {
			viewBinding.inputEdit.setText(introduction);
		}
		viewBinding.actionButton.setOnClickListener(this::saveIntroduction);
	}

	private void saveIntroduction(View v) {
		UIUtil.hideSoftInputFromWindow(viewBinding.inputEdit);
		String introduction = viewBinding.inputEdit.getText().toString();
		// The length counts String chars; for example 520 chars shows a toast with 520 and an
		// excess of 20 and keeps the screen open, while exactly 500 is accepted.
		int inputNum = introduction.length();
		if (inputNum > 500) {
			showToast("当前数字" + inputNum + "，超出" + (inputNum - 500) + "，请重新编辑");
			return;
		}
		RxBus.getDefault().post("farm_introduction_edit_finish", introduction);
		viewFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.getDefault().unregister(this);
	}
}
