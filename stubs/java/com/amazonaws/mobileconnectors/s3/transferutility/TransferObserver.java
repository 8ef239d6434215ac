// Stand-in for AWS's TransferObserver: one transfer, reporting to the listener set on it.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    final int id;
    TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }
}
