package com.rensavio.www.util.rxbus.busEvent;

/**
 * Posted when a picked photo has been compressed and is ready to upload.
 */
public class UpLoadPhotos {
}
