// Stand-in for com.baidu.ocr.sdk.OnResultListener (Baidu OCR needs a licence and Baidu's servers): receives an OCR answer.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
