/*
 * Event type with no fields or methods; instances carry no data.
 */
package com.talvonex.hry.event;

public class UpdateMakeMoneyEvent {

}
