/*
 * Plain mutable holder for one photo entry in a certification query result: three string file
 * fields and an int sequence, each with a getter and setter and no checks on any value.
 */
package com.normetix.sichuanfarm.business.user.model.response;

public class CertifyPhoneItemModel {
    private String fileCode;
    private String fileId;
    private String fileUrl;
    /**
     * A primitive int, so it reads 0 until setSequence is called.
     */
    private int sequence;

    public String getFileCode() {
        return fileCode;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
