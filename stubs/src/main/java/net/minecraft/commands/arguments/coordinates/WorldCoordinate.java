// Stand-in for net.minecraft.commands.arguments.coordinates.WorldCoordinate: one axis, absolute or relative (~) to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;

public class WorldCoordinate {
    public static final SimpleCommandExceptionType ERROR_EXPECTED_INT = new SimpleCommandExceptionType(Component.m_237115_("argument.pos.missing.int"));
    private final boolean relative;
    private final double value;

    public WorldCoordinate(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    /** get: the coordinate for a source at the given value on this axis */
    public double m_120867_(double sourceValue) {
        return relative ? value + sourceValue : value;
    }

    /** parseInt: "~", "~<offset>" or a whole number */
    public static WorldCoordinate m_120869_(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) throw ERROR_EXPECTED_INT.createWithContext(reader);
        if (reader.peek() == '~') {
            reader.skip();
            double offset = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
            return new WorldCoordinate(true, offset);
        }
        return new WorldCoordinate(false, reader.readInt());
    }
}
