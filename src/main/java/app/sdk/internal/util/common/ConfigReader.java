package app.sdk.internal.util.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the plug-in configs: the text of each asset file in the given folder. */
public class ConfigReader {

    public static List<String> readConfigs(Context context, String folder) throws IOException {
        List<String> configs = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return configs;
        }
        for (String name : names) {
            String path = folder.isEmpty() ? name : folder + "/" + name;
            try (InputStream in = context.getAssets().open(path)) {
                configs.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // a folder inside the folder: not a config
            }
        }
        return configs;
    }
}
