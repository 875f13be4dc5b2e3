// Stand-in for the pay plugin: records the payment asked; nothing is paid.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IPay;

public class Pay extends RecordingPlugin implements IPay {

    @Override
    public void toPay(String payPlansId, String payPlansPrice, String paySuccessTip) {
        record("toPay " + payPlansId + " " + payPlansPrice + " " + paySuccessTip);
    }
}
