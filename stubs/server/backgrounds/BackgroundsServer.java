package backgrounds;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backgrounds-and-fonts server (the real one can't be had). On this machine it serves
 * GET /backgrounds, the categories JSON built from a folder (one sub-folder a category, its image files the
 * backgrounds); GET /files/CATEGORY/IMAGE, those files; and GET /fonts/fontsdownload.zip, zipped from a fonts
 * folder (one sub-folder a language).
 */
public class BackgroundsServer {
    /** The port that ApiClientPosterBG's default base URL names. */
    public static final int PORT = 8089;

    public static HttpServer start(File backgrounds, File fonts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/backgrounds", exchange -> send(exchange, categories(backgrounds)));
        server.createContext("/files/", exchange -> send(exchange, Files.readAllBytes(
                new File(backgrounds, exchange.getRequestURI().getPath().substring("/files/".length())).toPath())));
        server.createContext("/fonts/fontsdownload.zip", exchange -> send(exchange, zip(fonts)));
        server.start();
        return server;
    }

    /** Sends every https URL (the app's fixed font address) to this stand-in, as http on this machine. */
    public static void routeHttpsHere() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "localhost", PORT, url.getFile()).openConnection();
                }
            });
        } catch (Error alreadyRouted) {
            // set once for the whole JVM
        }
    }

    private static byte[] categories(File backgrounds) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (File category : sorted(backgrounds)) {
            List<String> images = new ArrayList<>();
            for (File image : sorted(category)) {
                images.add("http://localhost:" + PORT + "/files/" + category.getName() + "/" + image.getName());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("category_name", category.getName());
            row.put("category_list", images);
            categories.add(row);
        }
        return new Gson().toJson(Map.of("thumbnail_bg", categories)).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(File fonts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File language : sorted(fonts)) {
                zip.putNextEntry(new ZipEntry(language.getName() + "/"));
                for (File font : sorted(language)) {
                    zip.putNextEntry(new ZipEntry(language.getName() + "/" + font.getName()));
                    zip.write(Files.readAllBytes(font.toPath()));
                }
            }
        }
        return bytes.toByteArray();
    }

    private static List<File> sorted(File folder) {
        File[] files = folder.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
