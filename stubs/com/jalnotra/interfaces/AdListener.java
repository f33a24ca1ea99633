package com.jalnotra.interfaces;

import java.io.Serializable;

/**
 * Stand-in for the ad SDK's ad callback. Serializable, because adapters read it back from their
 * extras with getSerializable("interface").
 */
public interface AdListener extends Serializable {

    /** Called when an ad fails; 2 means the shown ad's snapshot comparison failed. */
    void loadDataError(int code);
}
