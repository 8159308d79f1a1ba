/*
 * Public wrapper around RealConnectionPool, which does all the work. The secondary constructors
 * fill in defaults and pass down to the primary public one. That constructor builds the real pool
 * with a factory that, for each address and user, makes a FastFallbackExchangeFinder over a
 * ForceConnectRoutePlanner over a RealRoutePlanner. The counting and eviction methods pass
 * straight through to the delegate.
 */
package okhttp3

import java.util.concurrent.TimeUnit

import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.ConnectionListener
import okhttp3.internal.connection.FastFallbackExchangeFinder
import okhttp3.internal.connection.ForceConnectRoutePlanner
import okhttp3.internal.connection.RealConnectionPool
import okhttp3.internal.connection.RealRoutePlanner
import okhttp3.internal.connection.RouteDatabase

/** Manages reuse of connections by delegating to a [RealConnectionPool]. */
class ConnectionPool internal constructor(
  internal val delegate: RealConnectionPool,
) {
  /**
   * Full constructor. The timeout and ping values default to 10,000 ms and are captured by the
   * factory lambda. The one RouteDatabase given here is shared by every route planner the pool
   * creates.
   */
  constructor(
    maxIdleConnections: Int = 5,
    keepAliveDuration: Long = 5.toLong(),
    timeUnit: TimeUnit = TimeUnit.MINUTES,
    taskRunner: TaskRunner = TaskRunner.INSTANCE,
    connectionListener: ConnectionListener = ConnectionListener.NONE,
    readTimeoutMillis: Int = 10_000,
    writeTimeoutMillis: Int = 10_000,
    socketConnectTimeoutMillis: Int = 10_000,
    socketReadTimeoutMillis: Int = 10_000,
    pingIntervalMillis: Int = 10_000,
    retryOnConnectionFailure: Boolean = true,
    fastFallback: Boolean = true,
    routeDatabase: RouteDatabase = RouteDatabase(),
  ) : this(
    RealConnectionPool(
      taskRunner = taskRunner,
      maxIdleConnections = maxIdleConnections,
      keepAliveDuration = keepAliveDuration,
      timeUnit = timeUnit,
      connectionListener = connectionListener,
      exchangeFinderFactory = { pool, address, user ->
        FastFallbackExchangeFinder(
          ForceConnectRoutePlanner(
            RealRoutePlanner(
              taskRunner = taskRunner,
              connectionPool = pool,
              readTimeoutMillis = readTimeoutMillis,
              writeTimeoutMillis = writeTimeoutMillis,
              socketConnectTimeoutMillis = socketConnectTimeoutMillis,
              socketReadTimeoutMillis = socketReadTimeoutMillis,
              pingIntervalMillis = pingIntervalMillis,
              retryOnConnectionFailure = retryOnConnectionFailure,
              fastFallback = fastFallback,
              address = address,
              routeDatabase = routeDatabase,
              user = user,
            ),
          ),
          taskRunner,
        )
      },
    ),
  )

  /**
   * Leaves out the task runner and always uses TaskRunner.INSTANCE. The timeout, retry,
   * fast-fallback and route-database settings take the full constructor's defaults.
   */
  constructor(
    maxIdleConnections: Int = 5,
    keepAliveDuration: Long = 5.toLong(),
    timeUnit: TimeUnit = TimeUnit.MINUTES,
    connectionListener: ConnectionListener = ConnectionListener.NONE,
  ) : this(
    maxIdleConnections,
    keepAliveDuration,
    timeUnit,
    TaskRunner.INSTANCE,
    connectionListener,
  )

  /**
   * Has no defaults, so all three values must be passed, and it uses the shared task runner with
   * no connection listener.
   */
  constructor(
    maxIdleConnections: Int,
    keepAliveDuration: Long,
    timeUnit: TimeUnit,
  ) : this(
    maxIdleConnections,
    keepAliveDuration,
    timeUnit,
    TaskRunner.INSTANCE,
    ConnectionListener.NONE,
  )

  /**
   * Keeps at most 5 idle connections, each for up to 5 minutes.
   */
  constructor() : this(5, 5.toLong(), TimeUnit.MINUTES)

  /**
   * Read from the delegate on every access, not stored here.
   */
  internal val connectionListener: ConnectionListener
    get() = delegate.connectionListener

  /** Returns the number of idle connections in the pool. */
  fun idleConnectionCount(): Int = delegate.idleConnectionCount()

  /** Returns total number of connections in the pool. */
  fun connectionCount(): Int = delegate.connectionCount()

  /** Evicts connections from the pool. */
  fun evictAll() = delegate.evictAll()
}
