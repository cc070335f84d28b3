// Stand-in for the game (Minecraft 1.21.1): JSON helpers, on Gson.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

/**
 * Missing members give NullPointerException or null here; the game throws JsonSyntaxException.
 */
public class class_3518 {
    public static JsonObject method_15255(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static String method_15265(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    public static JsonArray method_15261(JsonObject object, String name) {
        return object.getAsJsonArray(name);
    }

    public static float method_15259(JsonObject object, String name) {
        return object.get(name).getAsFloat();
    }
}
