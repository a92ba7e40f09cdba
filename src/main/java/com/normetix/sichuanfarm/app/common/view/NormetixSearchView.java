/*
 * A search bar that inflates a data-bound layout into itself and reports input through RxBus
 * events rather than callbacks. An XML attribute, read once while the view is built, decides
 * whether it shows a text input or a static label. In label mode, taps post "go_search_page" so
 * another screen can take over. In input mode, each text change posts "search_text_change" with
 * the full text, and the keyboard's search action posts "search_commit".
 */
package com.normetix.sichuanfarm.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.binding.SearchBarBinding;

public class NormetixSearchView extends LinearLayout {
    private SearchBarBinding binding;
    /**
     * Set once from the XML attribute in init. setEditable does not change it.
     */
    private Boolean editable = false;

    public NormetixSearchView(Context context) {
        this(context, null);
    }

    public NormetixSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormetixSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_search_bar, this, true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NormetixSearchView, defStyleAttr, 0);
        // The editable attribute defaults to true, so a layout that omits it gets the editable input.
        editable = typedArray.getBoolean(R.styleable.NormetixSearchView_editable, true);
        binding.inputEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        binding.textLabel.setVisibility(editable ? View.GONE : View.VISIBLE);
        // In label mode the bar acts as a button. Taps on the container or on the hidden input
        // post a navigation event whose payload is the same tag string.
        if (!editable) {
            binding.customLayout.setOnClickListener(view -> RxBus.getDefault().post("go_search_page", "go_search_page"));
            binding.inputEdit.setOnClickListener(view -> RxBus.getDefault().post("go_search_page", "go_search_page"));
        }
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls. Subscribers get the whole
                // current text, not just the changed span.
                RxBus.getDefault().post("search_text_change", getSearchText());
            }
        });
        binding.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxBus.getDefault().post("search_commit", getSearchText());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the event is posted.
                return false;
            }
        });
    }

    public String getSearchText() {
        return binding.inputEdit.getText().toString();
    }

    /**
     * Only enables or disables the input. The visibility chosen in init stays as it was.
     */
    public void setEditable(boolean enabled) {
        binding.inputEdit.setEnabled(enabled);
    }
}
