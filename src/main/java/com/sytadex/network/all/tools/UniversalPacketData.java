/*
 * Serializes one typed value into a packet buffer and back. write sends the class name of type and
 * then the value, and read loads that class by name and picks the matching reader. The encoding is
 * chosen from the runtime class of value on write but from the sent name on read. So type must
 * name the value's own class, or a supertype handled by the same branch, or the two sides read
 * different byte layouts.
 */
package com.sytadex.network.all.tools;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;

public record UniversalPacketData<T>(Class<T> type, T value) {

	public void write(FriendlyByteBuf buf) {
		// The class name always precedes the value, because read consumes it first to choose the
		// decoder.
		buf.m_130070_(type.getName());
		if (value instanceof Integer i) {
			buf.writeInt(i);
		} else if (value instanceof Long l) {
			buf.writeLong(l);
		} else if (value instanceof Float f) {
			buf.writeFloat(f);
		} else if (value instanceof Double d) {
			buf.writeDouble(d);
		} else if (value instanceof Boolean b) {
			buf.writeBoolean(b);
		} else if (value instanceof String s) {
			buf.m_130070_(s);
		} else if (value instanceof CompoundTag nbt) {
			buf.m_130079_(nbt);
		} else if (value instanceof ResourceLocation res) {
			buf.m_130085_(res);
		} else if (value instanceof BlockPos pos) {
			buf.m_130064_(pos);
		} else if (value instanceof ChunkPos chunk) {
			// ChunkPos goes as two ints in this order, and read passes them to the constructor in
			// the same order because Java evaluates arguments left to right.
			buf.writeInt(chunk.f_45578_);
			buf.writeInt(chunk.f_45579_);
		} else if (value instanceof UUID uuid) {
			buf.m_130077_(uuid);
		} else if (value instanceof ItemStack stack) {
			buf.m_130055_(stack);
		} else {
			// A null value also lands here, since no instanceof test matches null.
			throw new UnsupportedOperationException("未定义的序列化类型: " + type.getName());
		}
	}

	public static UniversalPacketData<?> read(FriendlyByteBuf buf) throws Exception {
		String className = buf.m_130277_();
		// 不初始化：对端发来的类名在类型判断前不得运行其静态初始化
		Class<?> clazz = Class.forName(className, false, UniversalPacketData.class.getClassLoader());
		Object val;
		if (clazz == Integer.class) {
			val = buf.readInt();
		} else if (clazz == Long.class) {
			val = buf.readLong();
		} else if (clazz == Float.class) {
			val = buf.readFloat();
		} else if (clazz == Double.class) {
			val = buf.readDouble();
		} else if (clazz == Boolean.class) {
			val = buf.readBoolean();
		} else if (clazz == String.class) {
			val = buf.m_130277_();
		} else if (CompoundTag.class.isAssignableFrom(clazz)) {
			val = buf.m_130260_();
		} else if (ResourceLocation.class.isAssignableFrom(clazz)) {
			val = buf.m_130281_();
		} else if (BlockPos.class.isAssignableFrom(clazz)) {
			val = buf.m_130135_();
		} else if (ChunkPos.class.isAssignableFrom(clazz)) {
			val = new ChunkPos(buf.readInt(), buf.readInt());
		} else if (UUID.class.isAssignableFrom(clazz)) {
			val = buf.m_130259_();
		} else if (ItemStack.class.isAssignableFrom(clazz)) {
			val = buf.m_130267_();
		} else {
			throw new UnsupportedOperationException("未定义的反序列化类型: " + className);
		}
		return new UniversalPacketData<>((Class<Object>) clazz, val);
	}

	/**
	 * Unchecked: a wrong R fails with ClassCastException where the caller uses the result, not
	 * inside this method.
	 */
	@SuppressWarnings("unchecked")
	public <R> R cast() {
		return (R) value;
	}

	public static <T> UniversalPacketData<T> of(Class<T> type, T value) {
		return new UniversalPacketData<>(type, value);
	}
}
