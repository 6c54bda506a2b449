/*
 * Turns the text thread dump written for an ANR into per-thread lists of Sentry stack frames.
 * parse reads the lines once. Each quoted header opens a MutableParsedThread, and each "at" line
 * after it is added to the thread opened last. parseFrame and splitClassAndMethod turn one frame
 * line into a StackFrame. At the end the frames are reversed into immutable ParsedAnrThread
 * values, and a main thread is chosen.
 */
package io.privonor.sentry

object AnrTraceParser {
    private const val PRIVONOR_PACKAGE_PREFIX = "io.privonor."

    /**
     * Matches a header such as "main" prio=5 tid=1 Runnable and captures main and 1; the quoted
     * name must start the trimmed line.
     */
    private val threadHeaderPattern = Regex("""^"(.*)".*\btid=(\d+)\b""")
    private val framePattern = Regex("""^at\s+(.+)\((.*)\)$""")
    private val locationPattern = Regex("""^(.*?):(\d+)$""")

    fun parse(rawTrace: String): ParsedAnrTrace {
        val threads = mutableListOf<MutableParsedThread>()
        var currentThread: MutableParsedThread? = null

        rawTrace.lineSequence().forEach { rawLine ->
            val line = rawLine.trim()
            if (line.isEmpty()) {
                return@forEach
            }

            val headerMatch = threadHeaderPattern.find(line)
            if (headerMatch != null) {
                val name = headerMatch.groupValues[1]
                // A tid too long for Int fails toIntOrNull and becomes 0.
                currentThread = MutableParsedThread(
                    name = name,
                    id = headerMatch.groupValues[2].toIntOrNull() ?: 0,
                    main = name == "main",
                ).also {
                    threads.add(it)
                }
                return@forEach
            }

            // Frame lines that come before the first header have no thread and are dropped; lines
            // that match neither pattern, such as lock notes, are ignored.
            val targetThread = currentThread ?: return@forEach
            val frame = parseFrame(line)
            if (frame != null) {
                targetThread.frames.add(frame)
            }
        }

        // The dump lists the innermost call first, so reversing puts the outermost caller first,
        // the order Sentry stack traces use.
        val parsedThreads = threads.map { thread ->
            ParsedAnrThread(
                name = thread.name,
                id = thread.id,
                main = thread.main,
                frames = thread.frames.reversed(),
            )
        }

        // Falls back to the first thread when no "main" thread was found
        val mainThread = parsedThreads.firstOrNull { it.main } ?: parsedThreads.firstOrNull()
        return ParsedAnrTrace(
            threads = parsedThreads,
            mainThread = mainThread,
        )
    }

    private fun parseFrame(line: String): SentryStacktrace.StackFrame? {
        val frameMatch = framePattern.find(line) ?: return null
        val reference = frameMatch.groupValues[1].trim()
        var sourceLocation = frameMatch.groupValues[2].trim()
        val (moduleName, methodName) = splitClassAndMethod(reference)

        var lineNumber = 0
        val locationMatch = locationPattern.find(sourceLocation)
        if (locationMatch != null) {
            sourceLocation = locationMatch.groupValues[1]
            lineNumber = locationMatch.groupValues[2].toIntOrNull() ?: 0
        }

        // A frame counts as in-app only when its reference starts with io.privonor.; the file name
        // fills both filename and absolutePath.
        return SentryStacktrace.StackFrame(
            function = methodName,
            module = moduleName,
            filename = sourceLocation,
            absolutePath = sourceLocation,
            lineNumber = lineNumber,
            inApp = reference.startsWith(PRIVONOR_PACKAGE_PREFIX),
        )
    }

    private fun splitClassAndMethod(reference: String): Pair<String, String> {
        val splitIndex = reference.lastIndexOf('.')
        // With no dot, as in "run", the module is empty and the whole reference is the function.
        if (splitIndex < 0) {
            return "" to reference
        }
        // "com.foo.Bar.baz" splits at the last dot into com.foo.Bar and baz.
        return reference.substring(0, splitIndex) to reference.substring(splitIndex + 1)
    }

    data class ParsedAnrTrace(
        val threads: List<ParsedAnrThread>,
        val mainThread: ParsedAnrThread?,
    )

    data class ParsedAnrThread(
        val name: String,
        val id: Int,
        val main: Boolean,
        val frames: List<SentryStacktrace.StackFrame>,
    )

    /**
     * Holds a thread's frames while parse is still adding them in dump order.
     */
    class MutableParsedThread(
        val name: String,
        val id: Int,
        val main: Boolean,
        val frames: MutableList<SentryStacktrace.StackFrame> = mutableListOf(),
    )
}
