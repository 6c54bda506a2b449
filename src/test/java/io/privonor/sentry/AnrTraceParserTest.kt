/*
 * Feeds AnrTraceParser.parse a thread dump and checks the threads and frames it builds from the
 * text. Quoted headers with a tid give each thread's name and id, and their "at" lines give
 * frames. The banner, the frame that comes before any header, and the "|" and "- waiting" lines do
 * not appear in the result. A dump with no thread named "main" is also checked.
 */
package io.privonor.sentry

import io.privonor.sentry.SentryStacktrace.StackFrame
import org.junit.Assert.assertEquals
import org.junit.Test

class AnrTraceParserTest {
    @Test
    fun readsThreadsAndFramesWithTheMainThreadInnermostLast() {
        val trace = AnrTraceParser.parse(
            """
            ----- pid 4242 at 2024-05-01 10:00:00 -----
            at stray.Frame.run(Stray.java:1)
            "Signal Catcher" daemon prio=10 tid=3 Runnable
              at java.lang.Object.wait(Native method)
            "main" prio=5 tid=1 Blocked
              | group="main" sCount=1 ucsCount=0
              at io.privonor.wave.Player.seek(Player.kt:42)
              - waiting to lock <0x0b1> held by thread 3
              at android.os.Handler.dispatchMessage(Handler.java:106)
              at Looper.loop(Unknown Source)
            """.trimIndent()
        )
        // Threads keep dump order, and each id is the number after "tid=".
        assertEquals(listOf("Signal Catcher" to 3, "main" to 1), trace.threads.map { it.name to it.id })
        // A "Native method" source fills both file fields, and the line number is 0.
        assertEquals(listOf(StackFrame("wait", "java.lang.Object", "Native method", "Native method", 0, false)), trace.threads[0].frames)
        // Frames come out reversed from the dump, so the top of the stack (seek) is last.
        assertEquals(
            listOf(
                StackFrame("loop", "Looper", "Unknown Source", "Unknown Source", 0, false),
                StackFrame("dispatchMessage", "android.os.Handler", "Handler.java", "Handler.java", 106, false),
                StackFrame("seek", "io.privonor.wave.Player", "Player.kt", "Player.kt", 42, true),
            ),
            trace.mainThread!!.frames,
        )
        // Without a "main" thread the first one stands in for it.
        assertEquals("worker", AnrTraceParser.parse("\"worker\" prio=5 tid=9 Native\n  at W.run(W.kt:1)").mainThread!!.name)
    }
}
