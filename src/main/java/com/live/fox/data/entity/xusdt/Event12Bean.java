/*
 * Has no fields or methods; an instance carries nothing but its type.
 */
package com.live.fox.data.entity.xusdt;

public class Event12Bean {

}
