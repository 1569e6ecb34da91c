/*
 * Reads a line-based file into named sections of key-value Properties held in static fields, so
 * each load replaces the sections map for every caller. load resets the map and passes each line
 * to parseLine, which either opens a new section or adds a key to the current one. getProperty
 * reads the result and returns null for an unknown section or key. load must run before
 * getProperty, because sections starts as null.
 */
package app.config.core.core.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

import app.core.core.text.text.StringCipher;
import app.core.core.text.text.StringDecoder;

public class IniParser {

    public static Properties currentSection;
    public static HashMap<String, Properties> sections;

    public static void parseLine(String line) {
        line = line.trim();

        // Section header: starts a new set of properties
        if (line.matches(StringDecoder.decode(new byte[]{ }, 38))) {

            String sectionName = line.replaceFirst(StringDecoder.decode(new byte[]{ }, 0), StringDecoder.decode(new byte[]{ }, 79));

            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else if (line.matches(StringCipher.decode(new byte[]{ }, 111))) {
            // Key lines that come before any section header are dropped.
            if (currentSection == null) return;

            int eqIdx = line.indexOf('=');

            // The key is the text before the first '=' and the value is everything after it, both
            // trimmed; for "a = b=c" the key is "a" and the value is "b=c".
            String key = line.substring(0, eqIdx).trim();
            String value = line.substring(eqIdx + 1).trim();
            currentSection.put(key, value);
        }
    }

    public static void load(File file) throws IOException {

        sections = new HashMap<>();
        FileInputStream fin = new FileInputStream(file);
        InputStreamReader ir = new InputStreamReader(fin);
        BufferedReader bw = new BufferedReader(ir);

        String line;
        try {
            while(null != (line=bw.readLine())) {
                parseLine(line);
            }
        } finally {
            fin.close();
        }
    }

    public static String getProperty(String key, String section) {
        // An unknown section and an unknown key both give null, not an empty string.
        if (!sections.containsKey(section)) return null;
        if (!sections.get(section).containsKey(key)) return null;
        return(String.valueOf(sections.get(section).get(key)));
    }

}
