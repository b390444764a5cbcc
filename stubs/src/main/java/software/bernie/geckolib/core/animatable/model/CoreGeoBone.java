// Stand-in for GeckoLib's CoreGeoBone: a named model bone whose rotation can be read and set.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {

    String getName();

    float getRotX();

    float getRotY();

    void setRotX(float rotX);

    void setRotY(float rotY);
}
