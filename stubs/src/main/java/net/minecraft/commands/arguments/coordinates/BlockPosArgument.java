// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument: a block position argument (x y z, ~ relative, ^ local).
package net.minecraft.commands.arguments.coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/**
 * Without a getExamples override, Brigadier's default gives no examples, whereas the game lists
 * sample positions.
 */
public class BlockPosArgument implements ArgumentType<Coordinates> {
    /** blockPos */
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /** getBlockPos: the argument resolved against the command's source */
    public static BlockPos m_264582_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).m_119568_(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? LocalCoordinates.m_119906_(reader) : WorldCoordinates.m_120887_(reader);
    }

    /** Offers "~", "~ ~", "~ ~ ~" (or ^) completions for the coordinates still missing, as the game does for a console. */
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining();
        String c = !remaining.isEmpty() && remaining.charAt(0) == '^' ? "^" : "~";
        List<String> candidates = new ArrayList<>();
        if (remaining.isEmpty()) {
            candidates.add(c);
            candidates.add(c + " " + c);
            candidates.add(c + " " + c + " " + c);
        } else {
            String[] parts = remaining.split(" ");
            if (parts.length == 1) {
                candidates.add(parts[0] + " " + c);
                candidates.add(parts[0] + " " + c + " " + c);
            } else if (parts.length == 2) {
                candidates.add(parts[0] + " " + parts[1] + " " + c);
            }
        }
        String lower = builder.getRemainingLowerCase();
        for (String candidate : candidates) {
            if (!candidate.toLowerCase(Locale.ROOT).startsWith(lower)) continue;
            if (candidate.split(" ").length == 3 && !parses(candidate)) continue;
            builder.suggest(candidate);
        }
        return builder.buildFuture();
    }

    private boolean parses(String text) {
        try {
            parse(new StringReader(text));
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }
}
