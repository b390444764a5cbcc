// Stand-in for Forge's RegisterCapabilitiesEvent: posted on the mod bus; registering a type makes its Capability.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.<T>get(type.getName());
    }
}
