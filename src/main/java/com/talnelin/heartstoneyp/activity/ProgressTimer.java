package com.talnelin.heartstoneyp.activity;

//控制层 的进度条刷新
class ProgressTimer extends Thread {
	final PlayerActivity player;
	ProgressTimer(PlayerActivity player){
		this.player = player;
	}

	@Override
	public void run() {
        super.run();
        // Sends message 0 once per second until the player closes; an interrupt is only logged
        // and the loop continues.
        while (!player.activityClosing) {
            try {
                Thread.sleep(1000);
                player.volumeHideHandler.sendEmptyMessage(0);         //更新 进度条
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
