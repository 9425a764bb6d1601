/*
 * Checks that invokeSuspend gives a reflected Calculator method's return value in two cases: when
 * the method really suspends, as doubleLater does in delay, and when it returns at once, as
 * incrementNow does.
 */
package com.lormetia.translate.app

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class InvokeSuspendTest {

    class Calculator {
        suspend fun doubleLater(x: Int): Int {
            delay(10)
            return x * 2
        }

        @Suppress("RedundantSuspendModifier")
        suspend fun incrementNow(x: Int): Int = x + 1
    }

    /**
     * single fails the test if no public method has the name, or if more than one does.
     */
    private fun method(name: String) = Calculator::class.java.methods.single { it.name == name }

    @Test(timeout = 10_000)
    fun givesTheResultWhetherTheMethodSuspendsOrReturnsAtOnce() = runBlocking {
        assertEquals(42, method("doubleLater").invokeSuspend(Calculator(), arrayOf(21)))
        assertEquals(22, method("incrementNow").invokeSuspend(Calculator(), arrayOf(21)))
    }
}
