package com.tencent.RxRetrofitHttp.cache.converter;

/** The disk cache's converter (Java serialization); the app's POST answers are not cached. */
public class SerializableDiskConverter {
}
