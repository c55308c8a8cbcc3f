// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: one
// recognition result, as the SDK's dictation JSON:
// {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"<text>"}]}]}
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
