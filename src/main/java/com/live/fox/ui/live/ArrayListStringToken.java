/*
 * Gson type token that captures ArrayList<String>, so a JSON list is read back with its String
 * element type.
 */
package com.live.fox.ui.live;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArrayListStringToken extends TypeToken<ArrayList<String>> {
}
