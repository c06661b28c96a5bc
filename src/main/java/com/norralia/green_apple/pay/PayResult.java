/*
 * Splits the raw payment result on ';' and keeps only the value of the part that starts with
 * resultStatus.
 */
package com.norralia.green_apple.pay;

/**
 * 支付宝返回的结果串：resultStatus={9000};memo={…};result={…}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // If no part starts with resultStatus, getResultStatus returns null.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    // 取 key={ 与最后一个 } 之间的文字
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix is 14 characters long and the last '}' is at index
        // 18, so substring(14, 18) gives "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
