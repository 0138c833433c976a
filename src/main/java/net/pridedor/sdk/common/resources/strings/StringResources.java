/*
 * Holds a fixed table of UI strings, keyed first by StringName and then by lowercase language
 * code, filled once in a static initializer. getString picks the entry for the device's current
 * default language, falls back to English, and returns an empty string when neither exists.
 */
package net.pridedor.sdk.common.resources.strings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringResources {

    /**
     * Fallback language code, used when the device language has no entry for a name.
     */
    private final static String DEFAULT_LOCALE = "en";
    /**
     * Public and mutable, so entries added or replaced elsewhere are seen by getString on its next
     * call.
     */
    public final static Map<StringName, Map<String, String>> stringMap = new HashMap<>();

    static {
        Map<String, String> okStrings = new HashMap<>();
        okStrings.put("en", "Ok");
        okStrings.put("ru", "Ок");
        stringMap.put(StringName.OK, okStrings);

        Map<String, String> cancelStrings = new HashMap<>();
        cancelStrings.put("en", "Cancel");
        cancelStrings.put("ru", "Отмена");
        stringMap.put(StringName.CANCEL, cancelStrings);

        Map<String, String> saveImageStrings = new HashMap<>();
        saveImageStrings.put("en", "Save Image");
        saveImageStrings.put("ru", "Сохранить изображение");
        stringMap.put(StringName.SAVE_IMAGE, saveImageStrings);

        Map<String, String> downloadImageQuestionStrings = new HashMap<>();
        downloadImageQuestionStrings.put("en", "Download image to Picture gallery?");
        downloadImageQuestionStrings.put("ru", "Скачать изображение в Галерею?");
        stringMap.put(StringName.DOWNLOAD_IMAGE_QUESTION, downloadImageQuestionStrings);

        Map<String, String> errorDownloadingImageStrings = new HashMap<>();
        errorDownloadingImageStrings.put("en", "Error downloading and saving image file.");
        errorDownloadingImageStrings.put("ru", "Ошибка при скачивании и сохранении файла.");
        stringMap.put(StringName.ERROR_DOWNLOADING_IMAGE, errorDownloadingImageStrings);

        Map<String, String> errorPlayingVideoStrings = new HashMap<>();
        errorPlayingVideoStrings.put("en", "Error playing video.");
        errorPlayingVideoStrings.put("ru", "Ошибка проигрывания видео.");
        stringMap.put(StringName.ERROR_PLAYING_VIDEO, errorPlayingVideoStrings);
    }

    public static String getString(StringName name) {
        if (stringMap.containsKey(name)) {
            Map<String, String> map = stringMap.get(name);
            // Read on every call, so a locale change takes effect without a restart. Example:
            // default locale ru_RU gives "ru", and CANCEL returns the Russian text; de_DE gives
            // "de", which has no entry, so the English "Cancel" is returned.
            String locale = Locale.getDefault().getLanguage().toLowerCase();

            if(map.containsKey(locale)) {
                return map.get(locale);
            } else if (map.containsKey(DEFAULT_LOCALE)) {
                return map.get(DEFAULT_LOCALE);
            }
        }

        // Reached when the name has no entry, for example a null name, or when it has neither the
        // device language nor English.
        return "";
    }
}
