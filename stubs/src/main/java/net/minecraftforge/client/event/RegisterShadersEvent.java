// Stand-in for Forge's RegisterShadersEvent: keeps each registered shader with its on-loaded callback; the callback runs at once, as no program needs loading.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

public class RegisterShadersEvent extends Event {
    private final ResourceProvider resourceProvider;
    private final List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> shaderList = new ArrayList<>();

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return this.resourceProvider;
    }

    public void registerShader(ShaderInstance shaderInstance, Consumer<ShaderInstance> onLoaded) {
        this.shaderList.add(Map.entry(shaderInstance, onLoaded));
        onLoaded.accept(shaderInstance);
    }

    // read back by the loader or a test
    public List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> getShaders() {
        return Collections.unmodifiableList(this.shaderList);
    }
}
