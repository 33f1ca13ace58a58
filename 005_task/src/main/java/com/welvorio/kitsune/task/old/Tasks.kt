package com.welvorio.kitsune.task.old

/**
 * Returns the scheduler so the caller can cancel the task or shut it down.
 */
fun scheduled(dsl: ScheduledDSL.() -> Unit): Scheduler {
  val imp = ScheduledDSLImpl().apply(dsl)
  return schedule {
    this.task = imp.task
    this.period = imp.period
    this.unit = imp.unit
  }
}

/**
 * Returns the scheduler so the caller can cancel by class name or shut it down.
 */
fun schedule(block: TaskBuilder.() -> Unit): Scheduler {
  val scheduler = Scheduler()
  scheduler.schedule(block)
  return scheduler
}

fun main() {
  // スケジューラのインスタンスを作成
  val scheduler = Scheduler()

  // 定期的に実行するタスクを定義
  val loggerTask = object : ScheduledTask {
    override fun run() {
      println("Hello, world!")
    }
  }

  // スケジュールに登録
  // 3秒ごとにloggerTaskを実行するように設定
  scheduler.schedule {
    every(3).seconds(loggerTask)
  }

  // 10秒後にタスクをキャンセルするシミュレーション
  Thread.sleep(10000)
  println("10秒経過...タスクをキャンセルします。")
  // The anonymous object's class name is the key schedule stored.
  scheduler.cancel(loggerTask::class.java.name)

  // スケジューラをシャットダウン
  scheduler.shutdown()
}
