/*
 * Holds two loosely typed fields, source and payload, whose meaning depends on which constructor
 * ran, and the methods read them under that meaning. The (Context, id) constructor feeds
 * logRequest and logResponse, which build a billing record with the optional id and hand it to the
 * n_2 in payload. A name with any index but 5 pairs a table name with an empty column list for
 * addColumn and createTableSql, while index 5 keeps path data for buildPath, which parses through
 * applySegment and caches the Path in payload.
 */
package app.data

import android.content.Context
import android.graphics.ColorSpace
import android.graphics.Path
import android.util.Pair
import app.clicks.ColumnDef
import bignumber.NumberField
import bigvalue.BigValue
import com.android.billingclient.api.n_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzff
import com.google.android.gms.internal.play_billing.zzfm
import com.google.android.gms.internal.play_billing.zzfz
import holder.ConvertedValue
import svgpath.PathCommands
import svgpoint.Point2D
import java.math.BigInteger
import java.util.HashMap
import java.util.StringTokenizer
import java.util.Collections
import java.util.WeakHashMap

class PathSqlHelper {
    @JvmField
    val source: Any?

    @JvmField
    var payload: Any? = null

    constructor() {
        source = HashMap<Any, Any>()
        payload = HashMap<Any, Any>()
    }

    constructor(registry: NumberField.Converter, size: BigValue) {
        source = size
        payload = ConvertedValue(registry.convert(size.value as BigInteger))
    }

    constructor(width: Int, height: Int, colorSpace: ColorSpace?) {
        // A -1 in either dimension means no size, so (100, -1) leaves source null and keeps only
        // the color space.
        source = if (width != -1 && height != -1) {
            Pair(
                width,
                height
            )
        } else {
            null
        }
        payload = colorSpace
    }

    constructor(self: EventBus, other: Any?) {
        source = self
        payload = other
    }

    fun logResponse(response: zzff) {
        try {
            val builder = zzfz.zzv()
            val id = source as zzfm?
            if (id != null) {
                builder.zzk(id)
            }
            builder.zzj(response)
            (payload as n_2).a(builder.zzc() as zzfz)
        } catch (e: Throwable) {
            // Any failure, including a payload of the wrong type, is caught here, so logging never
            // throws to the caller.
            zzb.zzj("BillingLogger", "Unable to log.")
        }
    }

    fun logRequest(request: zzfb) {
        try {
            val builder = zzfz.zzv()
            val id = source as zzfm?
            if (id != null) {
                builder.zzk(id)
            }
            builder.zzi(request)
            (payload as n_2).a(builder.zzc() as zzfz)
        } catch (e: Throwable) {
            zzb.zzj("BillingLogger", "Unable to log.")
        }
    }

    constructor(context: Context, id: zzfm?) {
        payload = n_2(context)
        source = id
    }

    constructor(url: String, index: Int) {
        // Only index 5 selects path data: commas become spaces because applySegment splits numbers
        // on spaces only, so "10,20" becomes "10 20", and payload stays null until buildPath
        // parses.
        if (index != 5) {
            this.source = url
            this.payload = ArrayList<Any>()
        } else {
            this.source = if (url.contains(",")) url.replace(",", " ") else url
        }
    }

    fun addColumn(column: ColumnDef) {
        val list = payload as MutableList<ColumnDef>
        list.add(column)
    }

    /**
     * For table t with id INTEGER primary key autoincrement and name TEXT not null, this gives
     * CREATE TABLE IF NOT EXISTS t(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL); with
     * no columns it ends in t().
     */
    fun createTableSql(): String {
        val sb = StringBuilder("CREATE TABLE IF NOT EXISTS ").append(source as String)
        sb.append('(')

        for (col in payload as List<ColumnDef>) {

            // A column carrying primaryKeys stands for a table-level key clause, and its own name,
            // type and flags are ignored.
            if (col.primaryKeys != null) {

                sb.append("PRIMARY KEY (")

                val keys: Array<String> = col.primaryKeys
                for (key in keys) {
                    sb.append(key)
                    sb.append(",")
                }

                // 删除最后一个逗号
                sb.deleteCharAt(sb.length - 1)
                sb.append(")")

            } else {

                sb.append(col.name).append(" ").append(col.type)
                if (col.notNull) sb.append(" NOT NULL")
                if (col.primaryKey) sb.append(" PRIMARY KEY")
                if (col.autoIncrement) sb.append(" AUTOINCREMENT")
                sb.append(",")
            }
        }

        if (sb.toString().endsWith(",")) {
            sb.deleteCharAt(sb.length - 1)
        }
        sb.append(')')
        return sb.toString()
    }

    /**
     * Only the first call parses; later calls copy the cached Path into toPath without reading
     * source again.
     */
    fun buildPath(toPath: Path) {
        if (this.payload != null) {
            toPath.set(payload as Path)
            return
        }

        val path = Path()
        val config = source as String?
        val tokenizer = StringTokenizer(config, "MLHVCSQRAZmlhvcsqraz", true)
        var type: String? = ""
        while (tokenizer.hasMoreTokens()) {
            val value = tokenizer.nextToken()
            if (value.isEmpty()) continue
            if (PathCommands.commands.contains(value)) {
                type = value
                // Z and z take no numbers, so no number token would ever trigger them; they are
                // applied as soon as the letter is read.
                if ((type == "Z") || (type == "z")) {
                    applySegment(path, type, StringTokenizer("", ""))
                }
            } else {
                applySegment(path, type, StringTokenizer(value, " "))
            }
        }
        this.payload = path
        toPath.set(path)
    }

    companion object {
        // Current point and subpath start (x, y, startX, startY) for each path being built.
        private val currentPoints: MutableMap<Path, FloatArray> =
            Collections.synchronizedMap(WeakHashMap<Path, FloatArray>())

        /**
         * Reads up to six numbers into x0 to y2 in order, applies command key to path, then stores
         * the new current point so relative, H, V and Z commands on the next call start from it.
         * Numbers past the sixth are ignored, so repeated coordinate pairs draw only the first
         * segment.
         */
        @JvmStatic
        fun applySegment(path: Path, key: String?, segmentTokenizer: StringTokenizer) {
            var it: String
            var i = 0
            var x0 = 0f
            var y0 = 0f
            var x1 = 0f
            var y1 = 0f
            var x2 = 0f
            var y2 = 0f
            // A number that fails to parse stops the reading; slots already filled keep their
            // values and the rest stay 0.
            try {
                while (segmentTokenizer.hasMoreTokens()) {
                    it = segmentTokenizer.nextToken()
                    if (it.isEmpty()) continue
                    if (i == 0) x0 = it.toFloat()
                    if (i == 1) y0 = it.toFloat()
                    if (i == 2) x1 = it.toFloat()
                    if (i == 3) y1 = it.toFloat()
                    if (i == 4) x2 = it.toFloat()
                    if (i == 5) y2 = it.toFloat()
                    i++
                }
            } catch (e: Exception) {
            }

            // Entries are held weakly per Path, and since buildPath makes a new Path each time,
            // parsing starts at (0, 0) with subpath start (0, 0).
            val state = currentPoints.getOrPut(path) { FloatArray(4) }
            var currentPoint = Point2D(state[0], state[1])

            if (key == "M") {
                path.moveTo(x0, y0)
                currentPoint = Point2D(x0, y0)
            } else if (key == "m") {
                path.rMoveTo(x0, y0)
                currentPoint = Point2D(currentPoint.x + x0, currentPoint.y + y0)
            }
            if (key == "L") {
                path.lineTo(x0, y0)
                currentPoint = Point2D(x0, y0)
            } else if (key == "l") {
                path.rLineTo(x0, y0)
                currentPoint = Point2D(currentPoint.x + x0, currentPoint.y + y0)
            }
            if (key == "C") {
                path.cubicTo(x0, y0, x1, y1, x2, y2)
                currentPoint = Point2D(x2, y2)
            } else if (key == "c") {
                path.rCubicTo(x0, y0, x1, y1, x2, y2)
                // From current point (10, 10), c 1 2 3 4 5 6 moves the current point to (15, 16).
                currentPoint = Point2D(currentPoint.x + x2, currentPoint.y + y2)
            }
            if (key == "Q") {
                path.quadTo(x0, y0, x1, y1)
                currentPoint = Point2D(x1, y1)
            } else if (key == "q") {
                path.rQuadTo(x0, y0, x1, y1)
                currentPoint = Point2D(currentPoint.x + x1, currentPoint.y + y1)
            }
            if (key == "H") {
                path.lineTo(x0, currentPoint.y)
                currentPoint = Point2D(x0, currentPoint.y)
            } else if (key == "h") {
                path.rLineTo(x0, 0f)
                currentPoint = Point2D(currentPoint.x + x0, currentPoint.y)
            }
            if (key == "V") {
                // V carries one number, which landed in x0, so x0 is the new y here.
                path.lineTo(currentPoint.x, x0)
                currentPoint = Point2D(currentPoint.x, x0)
            } else if (key == "v") {
                path.rLineTo(0f, x0)
                currentPoint = Point2D(currentPoint.x, currentPoint.y + x0)
            }
            if (key == "Z") {
                path.close()
                // Closing returns the current point to the subpath start recorded by the last M or
                // m.
                currentPoint = Point2D(state[2], state[3])
            } else if (key == "z") {
                path.close()
                currentPoint = Point2D(state[2], state[3])
            }
            if (key == "M" || key == "m") {
                state[2] = currentPoint.x
                state[3] = currentPoint.y
            }
            state[0] = currentPoint.x
            state[1] = currentPoint.y
        }
    }
}
