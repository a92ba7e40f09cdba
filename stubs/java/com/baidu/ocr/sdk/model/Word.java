// Stand-in for com.baidu.ocr.sdk.model.Word (Baidu OCR needs a licence and Baidu's servers): one recognised text; toString() gives it.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words == null ? "" : words;
    }
}
