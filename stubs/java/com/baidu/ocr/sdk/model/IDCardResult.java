// Stand-in for com.baidu.ocr.sdk.model.IDCardResult (Baidu OCR needs a licence and Baidu's servers): the fields of a read ID card, with setters so a host can build one.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word address;
    private Word birthday;
    private Word name;
    private Word gender;
    private Word expiryDate;

    public Word getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Word idNumber) {
        this.idNumber = idNumber;
    }

    public Word getAddress() {
        return address;
    }

    public void setAddress(Word address) {
        this.address = address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public void setBirthday(Word birthday) {
        this.birthday = birthday;
    }

    public Word getName() {
        return name;
    }

    public void setName(Word name) {
        this.name = name;
    }

    public Word getGender() {
        return gender;
    }

    public void setGender(Word gender) {
        this.gender = gender;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Word expiryDate) {
        this.expiryDate = expiryDate;
    }
}
