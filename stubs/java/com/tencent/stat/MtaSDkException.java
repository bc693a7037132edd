package com.tencent.stat;

/**
 * Stand-in for the Tencent MTA SDK's MtaSDkException: thrown when the statistics service cannot
 * start (here: when it is given no context or no app key).
 */
public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
