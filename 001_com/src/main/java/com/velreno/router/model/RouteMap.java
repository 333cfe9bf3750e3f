package com.velreno.router.model;

import com.velreno.router.utils.PathUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Metadata(d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0011\n\u0002\b\u0003\n\u0002\u0010 \n\0\u0018\u00002\u001e\u0012\u0004\u0012\u00020\u0002\u0012\u0014\u0012\u0012\u0012\u0004\u0012\u00020\u00040\u0003j\b\u0012\u0004\u0012\u00020\u0004`\u00050\u0001B\u0005\u00a2\u0006\u0002\u0010\u0006J!\u0010\u0007\u001a\u0012\u0012\u0004\u0012\u00020\u00040\u0003j\b\u0012\u0004\u0012\u00020\u0004`\u00052\u0006\u0010\b\u001a\u00020\u0002H\u0096\u0002J\u001f\u0010\t\u001a\u00020\n2\u0012\u0010\u000b\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00040\f\"\u00020\u0004\u00a2\u0006\u0002\u0010\rJ\u0014\u0010\u000e\u001a\u00020\n2\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00040\u0010\u00a8\u0006\u0011", d2 = {"Lcom/velreno/router/model/RouteMap;",
        "Ljava/util/concurrent/ConcurrentHashMap;", "", "Ljava/util/LinkedHashSet;",
        "Lcom/velreno/router/model/RouteInfo;", "Lkotlin/collections/LinkedHashSet;", "()V", "get", "key", "put", "",
        "value", "", "([Lcom/velreno/router/model/RouteInfo;)V", "putAll", "list", "", "router_release"}, mv = {1, 1, 15})
public final class RouteMap extends ConcurrentHashMap {
    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof String) {
            return containsKey((String) key);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value instanceof LinkedHashSet) {
            return containsValue((LinkedHashSet) value);
        }
        return false;
    }

    @Override
    public final Set<Map.Entry<String, LinkedHashSet<RouteInfo>>> entrySet() {
        return getEntries();
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof String) {
            return get((String) key);
        }
        return null;
    }

    public Set getEntries() {
        return super.entrySet();
    }

    public Set getKeys() {
        return super.keySet();
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof String) {
            return getOrDefault((String) key, (LinkedHashSet) defaultValue);
        }
        return defaultValue;
    }

    public int getSize() {
        return super.size();
    }

    public Collection getValues() {
        return super.values();
    }

    @Override
    public final KeySetView keySet() {
        return (KeySetView) getKeys();
    }

    public final void put(RouteInfo... value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        for (RouteInfo info : value) {
            String formatPath = PathUtils.INSTANCE.formatPath(info.getPath());
            LinkedHashSet set = (LinkedHashSet) get((Object) formatPath);
            set.add(info);
            put(formatPath, set);
        }
    }

    public final void putAll(List<RouteInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Iterator<RouteInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            put(iterator.next());
        }
    }

    @Override
    public final Object remove(Object key) {
        if (key instanceof String) {
            return remove((String) key);
        }
        return null;
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<LinkedHashSet<RouteInfo>> values() {
        return getValues();
    }

    public boolean containsKey(String key) {
        return super.get(key) != null;
    }

    public boolean containsValue(LinkedHashSet value) {
        return super.containsValue(value);
    }

    public LinkedHashSet<RouteInfo> get(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        LinkedHashSet<RouteInfo> set = (LinkedHashSet) super.get(key);
        // A missing key yields a fresh set that is not stored in the map
        return set == null ? new LinkedHashSet<>() : set;
    }

    public LinkedHashSet getOrDefault(String key, LinkedHashSet defaultValue) {
        return (LinkedHashSet) super.getOrDefault(key, defaultValue);
    }

    public LinkedHashSet remove(String key) {
        return (LinkedHashSet) super.remove(key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (key instanceof String && value instanceof LinkedHashSet) {
            return remove((String) key, (LinkedHashSet) value);
        }
        return false;
    }

    public boolean remove(String key, LinkedHashSet value) {
        return super.remove(key, value);
    }
}
