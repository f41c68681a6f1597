package com.talvonex.hry.event;

/**
 * Posted once a sign-in is stored; has no fields, its type alone is the signal.
 */
public class LoginEvent {

}
