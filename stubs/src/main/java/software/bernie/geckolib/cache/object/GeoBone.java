// Stand-in for GeckoLib's GeoBone: a baked bone keeping its name, children and rotation.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    /**
     * Only X and Y rotation kept; GeckoLib's bone also has Z rotation, position, scale and cubes.
     */
    private float rotX;
    private float rotY;

    public GeoBone(@Nullable GeoBone parent, String name) {
        this.name = name;
        if (parent != null) parent.children.add(this);
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getRotX() {
        return rotX;
    }

    @Override
    public float getRotY() {
        return rotY;
    }

    @Override
    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    @Override
    public void setRotY(float rotY) {
        this.rotY = rotY;
    }
}
