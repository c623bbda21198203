// Part of the stand-in for the Baidu map SDK's searches (not an SDK class): reads the stand-in's
// data file baidu-search-data.json from the class path (POIs, metro lines with their stations,
// district rectangles, all in one city) and holds what the search stand-ins share: POI matching,
// distances and delivery of results on the main thread.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SearchData {
    public static final String METRO_LINE_TAG = "地铁线路";
    private static Data data;

    private SearchData() {
    }

    public static final class Station {
        public String name;
        public double lat, lng;
    }

    public static final class Line {
        public String uid, name;
        public List<Station> stations;
    }

    public static final class District {
        public String name;
        /** [min, max] */
        public double[] lat, lng;
    }

    private static final class Poi {
        String name, address, tag;
        double lat, lng;
    }

    private static final class Data {
        String city;
        List<Poi> pois;
        List<Line> lines;
        List<District> districts;
    }

    private static synchronized Data data() {
        if (data == null) {
            try (Reader in = new InputStreamReader(
                    SearchData.class.getResourceAsStream("/baidu-search-data.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, Data.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** Whether a requested city name ("成都" or "成都市") is the data's city. */
    public static boolean isCity(String name) {
        return name != null && data().city.equals(name.endsWith("市") ? name.substring(0, name.length() - 1) : name);
    }

    public static List<Line> lines() {
        return data().lines;
    }

    public static List<District> districts() {
        return data().districts;
    }

    /**
     * POIs whose tag is the keyword or whose name contains it, within radius metres of the
     * location, nearest first.
     */
    public static List<PoiInfo> nearby(LatLng location, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        List<Poi> pois = data().pois;
        for (int i = 0; i < pois.size(); i++) {
            Poi p = pois.get(i);
            if ((p.tag.equals(keyword) || p.name.contains(keyword))
                    && distance(location, new LatLng(p.lat, p.lng)) <= radius) {
                found.add(info(i, p));
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(location, p.getLocation())));
        return found;
    }

    /** POIs and metro lines whose name contains the keyword, in data order; none for another city. */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        if (!isCity(city)) {
            return found;
        }
        List<Poi> pois = data().pois;
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).name.contains(keyword)) {
                found.add(info(i, pois.get(i)));
            }
        }
        for (Line line : data().lines) {
            if (line.name.contains(keyword)) {
                StringBuilder stations = new StringBuilder();
                for (Station s : line.stations) {
                    stations.append(stations.length() > 0 ? ";" : "").append(s.name);
                }
                found.add(new PoiInfo(line.uid, line.name, stations.toString(), null, METRO_LINE_TAG));
            }
        }
        return found;
    }

    private static PoiInfo info(int index, Poi p) {
        return new PoiInfo("bd-poi-" + index, p.name, p.address, new LatLng(p.lat, p.lng), p.tag);
    }

    /** Great-circle distance in metres (sphere of radius 6378137 m). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    /** Runs the delivery of a result on the main thread, as the SDK calls its listeners. */
    public static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
