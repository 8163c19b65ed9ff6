package booksserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands in for the books servers, which can't be had here: the catalogue (books-api.example),
 * the book zips and covers (books-content.example) and the narration zips (voice-work.example).
 * A small HTTP server on a loopback port, built at start from the sample books kept as plain files
 * in stubs/books/<BookFolder>/: book.json (id, type, cover colour, texts), the pages' pictures
 * 1.jpg.., Texts.json (page texts per language and gender), the covers boy.jpg/girl.jpg and
 * voiceWorks/<language>_<narrator>_<gender>_<name>/ with a narration's page sounds. The pages'
 * pictures are served on their own too (books-content.example/pictures/<BookFolder>/1.jpg), for pushes.
 *
 * start() points the app at it (system property books.server, read by BooksHostInterceptor);
 * each path starts with the host the app asked for.
 */
class BooksServer(private val booksDir: File = File("stubs/books")) : Closeable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val responses = HashMap<String, ByteArray>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): BooksServer {
        val books = JSONArray()
        booksDir.listFiles { file -> File(file, "book.json").isFile }.orEmpty().sortedBy { it.name }
            .forEach { books.put(addBook(it)) }
        responses["/$CATALOGUE/books"] = JSONObject().put("books", books).toString().toByteArray()
        server.createContext("/") { exchange ->
            try {
                respond(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        System.setProperty(SERVER_PROPERTY, url)
        return this
    }

    override fun close() {
        System.clearProperty(SERVER_PROPERTY)
        server.stop(0)
    }

    private fun respond(exchange: HttpExchange) {
        val body = responses[exchange.requestURI.path]
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** Registers the book's zip, covers and narrations, and returns its catalogue entry. */
    private fun addBook(folder: File): JSONObject {
        val name = folder.name
        val entry = JSONObject(File(folder, "book.json").readText())
        val pictures = folder.listFiles { file -> file.name.matches(PAGE_PICTURE) }.orEmpty()
        val bookFiles = folder.listFiles { file -> file.isFile && file.name != "book.json" }.orEmpty()
        val bookZip = zip(bookFiles.associate { it.name to it.readBytes() } +
            ("AdditionalInfo.json" to JSONObject().put("numberOfPages", pictures.size).toString().toByteArray()))
        responses["/$CONTENT/$name$RESOLUTION.zip"] = bookZip
        pictures.forEach { responses["/$CONTENT/pictures/$name/${it.name}"] = it.readBytes() }

        val covers = JSONObject()
        for (cover in listOf("boy", "girl")) {
            responses["/$CONTENT/covers/$name/$cover.jpg"] = File(folder, "$cover.jpg").readBytes()
            covers.put("${cover}Jpg", "https://$CONTENT/covers/$name/$cover.jpg")
        }

        val voiceWorks = JSONArray()
        File(folder, "voiceWorks").listFiles().orEmpty().sortedBy { it.name }.forEach { voice ->
            val (language, narrator, gender, child) = voice.name.split("_", limit = 4)
            val info = JSONObject()
                .put("child", JSONObject().put("gender", gender).put("name", child))
                .put("isProfessional", true).put("bookId", entry.getString("id")).put("narrator", narrator)
                .put("languageCode", language).put("folderName", name).put("isDraft", false)
            val voiceZip = zip(voice.listFiles().orEmpty().associate { it.name to it.readBytes() } +
                ("VoiceworkInfo.json" to info.toString().toByteArray()))
            responses["/$VOICE/${name}_${voice.name}.zip"] = voiceZip
            voiceWorks.put(
                JSONObject().put("languageCode", language).put("bookId", entry.getString("id"))
                    .put("downloadSize", voiceZip.size).put("bookFolderName", name).put("narrator", narrator)
                    .put("childGender", gender).put("childName", child)
            )
        }
        return entry.put("bookFolderName", name).put("coverImages", covers).put("pagesCount", pictures.size)
            .put("downloadSizes", JSONObject().put("Unknown$RESOLUTION", bookZip.size))
            .put("bookVoiceWorks", voiceWorks)
    }

    private fun zip(entries: Map<String, ByteArray>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.toSortedMap().forEach { (name, content) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(content)
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    companion object {
        const val SERVER_PROPERTY = "books.server"
        private const val CATALOGUE = "books-api.example"
        private const val CONTENT = "books-content.example"
        private const val VOICE = "voice-work.example"
        private const val RESOLUTION = "_h1600xr1610_jpg"
        private val PAGE_PICTURE = Regex("""\d+\.jpg""")
    }
}
