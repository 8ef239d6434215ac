// Stand-in for AWS's TransferState: the end states the stand-in TransferUtility reports.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Only two states exist here; AWS's enum also has waiting, in-progress, paused, canceled and
 * others.
 */
public enum TransferState {
    COMPLETED,
    FAILED
}
