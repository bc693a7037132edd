package com.zendavex.gmall.barcode_module.camera.response;

/**
 * Answer of the ID-card picture upload (LoginRegApi.doUploadPicture).
 */
public class RealNameAuthResponse {
}
