// Stand-in for net.minecraft.commands.arguments.coordinates.LocalCoordinates: ^left ^up ^forwards from the source (facing rotation 0, 0 as the console does).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class LocalCoordinates implements Coordinates {
    public static final SimpleCommandExceptionType ERROR_MIXED_TYPE = new SimpleCommandExceptionType(Component.m_237115_("argument.pos.mixed"));
    private final double left;
    private final double up;
    private final double forwards;

    public LocalCoordinates(double left, double up, double forwards) {
        this.left = left;
        this.up = up;
        this.forwards = forwards;
    }

    // Sources carry no rotation here; facing yaw 0 / pitch 0, left is +x, up is +y and forwards is +z.
    @Override
    public Vec3 m_6955_(CommandSourceStack source) {
        Vec3 pos = source.m_81371_();
        return new Vec3(pos.f_82479_ + left, pos.f_82480_ + up, pos.f_82481_ + forwards);
    }

    /** parse */
    public static LocalCoordinates m_119906_(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double left = readDouble(reader, start);
        if (reader.canRead() && reader.peek() == ' ') {
            reader.skip();
            double up = readDouble(reader, start);
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                double forwards = readDouble(reader, start);
                return new LocalCoordinates(left, up, forwards);
            }
        }
        reader.setCursor(start);
        throw WorldCoordinates.ERROR_NOT_COMPLETE.createWithContext(reader);
    }

    private static double readDouble(StringReader reader, int start) throws CommandSyntaxException {
        // The game reports a missing double here (argument.pos.missing.double); this stub throws
        // the missing-int error instead.
        if (!reader.canRead()) throw WorldCoordinate.ERROR_EXPECTED_INT.createWithContext(reader);
        if (reader.peek() != '^') {
            reader.setCursor(start);
            throw ERROR_MIXED_TYPE.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
    }
}
