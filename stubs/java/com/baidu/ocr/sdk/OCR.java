// Stand-in for com.baidu.ocr.sdk.OCR (Baidu OCR needs a licence and Baidu's servers): a licence server that always refuses, so every call answers onError at once, on the caller's thread.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static final String LICENCE_REFUSED = "OCR licence refused: the licence server did not accept this app's licence";
    private static OCR instance;
    private OnResultListener<IDCardResult> lastIDCardListener;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError(LICENCE_REFUSED));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        lastIDCardListener = listener;
        listener.onError(new OCRError(LICENCE_REFUSED));
    }

    /**
     * The listener of the last recognition asked for, so that a host can hand the app a
     * recognition result as a licensed server would.
     */
    public OnResultListener<IDCardResult> lastIDCardListener() {
        return lastIDCardListener;
    }
}
