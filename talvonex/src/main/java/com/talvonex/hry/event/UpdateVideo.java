package com.talvonex.hry.event;

/**
 * Posted when the signed-in user changes, for the video feed to reload; has no fields.
 */
public class UpdateVideo {

}
