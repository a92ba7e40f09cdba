// Stand-in for com.baidu.ocr.sdk.model.AccessToken (Baidu OCR needs a licence and Baidu's servers): type only; never issued.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
