/*
 * Builds an object from a class name and constructor arguments by reflection.
 */
package com.rennoria.aouccting.utils;

import java.lang.reflect.Constructor;

/**
 * 类描述：按类名和构造参数创建对象
 */
public class Reflection {

	public Object newInstance(String className, Object[] args, Class[] argTypes) throws Exception {
		// Finds only a public constructor whose parameter types match argTypes exactly.
		Constructor constructor = Class.forName(className).getConstructor(argTypes);
		return constructor.newInstance(args);
	}
}
