// Stand-in for GeckoLib's CustomInstructionKeyframeData: a keyframe carrying an instruction string.
package software.bernie.geckolib.core.keyframe.event.data;

public class CustomInstructionKeyframeData extends KeyFrameData {
    private final String instructions;

    public CustomInstructionKeyframeData(double startTick, String instructions) {
        super(startTick);
        this.instructions = instructions;
    }

    public String getInstructions() {
        return instructions;
    }
}
