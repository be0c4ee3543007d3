package com.dorrovo.argracesdk.login;

/**
 * OSS 临时凭证的回复 (不带 BaseResponse 外壳, 结果码为 "StatusCode")
 */
public class ArgOSSConfig {
    private int StatusCode;

    public int getStatusCode() {
        return StatusCode;
    }
}
