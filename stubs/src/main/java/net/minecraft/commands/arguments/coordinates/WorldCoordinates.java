// Stand-in for net.minecraft.commands.arguments.coordinates.WorldCoordinates: x y z, each absolute or relative (~).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's WorldCoordinates, this stub has no equals or hashCode, so two instances with
 * the same coordinates are equal only if they are the same object.
 */
public class WorldCoordinates implements Coordinates {
    public static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(Component.m_237115_("argument.pos3d.incomplete"));
    private final WorldCoordinate x;
    private final WorldCoordinate y;
    private final WorldCoordinate z;

    public WorldCoordinates(WorldCoordinate x, WorldCoordinate y, WorldCoordinate z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Vec3 m_6955_(CommandSourceStack source) {
        Vec3 pos = source.m_81371_();
        return new Vec3(x.m_120867_(pos.f_82479_), y.m_120867_(pos.f_82480_), z.m_120867_(pos.f_82481_));
    }

    /** parseInt: three whole-number (or ~) coordinates */
    public static WorldCoordinates m_120887_(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.m_120869_(reader);
        if (reader.canRead() && reader.peek() == ' ') {
            reader.skip();
            WorldCoordinate y = WorldCoordinate.m_120869_(reader);
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                WorldCoordinate z = WorldCoordinate.m_120869_(reader);
                return new WorldCoordinates(x, y, z);
            }
        }
        reader.setCursor(start);
        throw ERROR_NOT_COMPLETE.createWithContext(reader);
    }
}
