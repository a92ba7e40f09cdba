// Stand-in for com.baidu.ocr.sdk.exception.OCRError (Baidu OCR needs a licence and Baidu's servers): an OCR failure.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message) {
        super(message);
    }
}
