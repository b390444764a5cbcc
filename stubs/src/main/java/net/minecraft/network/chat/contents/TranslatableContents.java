// Stand-in for net.minecraft.network.chat.contents.TranslatableContents: a lang key with arguments; only %s, %n$s and %% are expanded.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    /** The template from the current Language, expanded as the game does; any unsupported pattern shows the raw template. */
    @Override
    public String text() {
        String template = Language.getInstance().getOrDefault(key);
        try {
            return decompose(template);
        } catch (IllegalArgumentException e) {
            return template;
        }
    }

    private String decompose(String template) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT_PATTERN.matcher(template);
        int next = 0;
        int pos = 0;
        while (matcher.find(pos)) {
            int start = matcher.start();
            int end = matcher.end();
            if (start > pos) {
                String plain = template.substring(pos, start);
                if (plain.indexOf('%') != -1) throw new IllegalArgumentException(plain);
                out.append(plain);
            }
            String type = matcher.group(2);
            String whole = template.substring(start, end);
            if ("%".equals(type) && "%%".equals(whole)) {
                out.append('%');
            } else {
                if (!"s".equals(type)) throw new IllegalArgumentException("Unsupported format: '" + whole + "'");
                String index = matcher.group(1);
                int i = index != null ? Integer.parseInt(index) - 1 : next++;
                // An argument index past the end makes this stub fall back to the raw template,
                // whereas the game's TranslatableContents drops that placeholder and expands the
                // rest.
                if (i < 0 || i >= args.length) throw new IllegalArgumentException("Invalid index " + i);
                Object arg = args[i];
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            }
            pos = end;
        }
        if (pos < template.length()) {
            String rest = template.substring(pos);
            if (rest.indexOf('%') != -1) throw new IllegalArgumentException(rest);
            out.append(rest);
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
