/*
 * Empty class; an instance carries no data, only its type.
 */
package com.live.fox.data.entity;

public class IsFreeUserEvent {

}
